#!/usr/bin/env python3
"""Stand-in server for the AWS and OAuth services this project calls; it is not AWS.

AWS and the sign-in services can't be reached here, so this small HTTP server answers the
project's clients on one local port:
  - STS GetSessionToken (query API, signed in the query string): fresh keys and token each time,
    expiring after the asked DurationSeconds.
  - DataZone: POST /v2/domains/{domain}/token-exchange (Bearer OAuth token) and
    GET /v2/domains/{domain}/environments/{env}/credentials (Bearer exchanged token).
  - EKS Pod Identity Agent: GET /v1/credentials with the agent's authorization token.
  - OAuth token endpoint: POST /token with the client credentials grant.
  - Athena's JSON API (StartQueryExecution, GetQueryExecution, StopQueryExecution,
    ListTableMetadata) and Glue's GetTables, over the tables of catalog.json beside this file.
    Each query is kept under a new id; it runs for RUN_SECONDS, then succeeds, or fails when it
    reads a table the catalog lacks; a stopped query is CANCELLED. Lists come a page at a time.
A request that lacks what the real service requires (signature parameters, bearer token,
authorization token, client id) is refused.

Usage: python3 stubs/aws_standin.py [port [page size]]
  (port 0 picks a free one; it prints "listening on PORT"; the page size defaults to 50)
"""
import json
import os
import re
import secrets
import sys
import threading
import time
import uuid
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

RUN_SECONDS = 0.5
PAGE_SIZE = 50
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "catalog.json")) as f:
    CATALOG = json.load(f)
QUERIES = {}
TOKENS = {}
LOCK = threading.Lock()
SIGNATURE_PARAMS = ("X-Amz-Algorithm", "X-Amz-Credential", "X-Amz-Date", "X-Amz-SignedHeaders", "X-Amz-Signature")


def iso(seconds):
    return datetime.fromtimestamp(seconds, timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def fresh_credentials():
    return ("ASIA" + secrets.token_hex(8).upper(), secrets.token_urlsafe(30), secrets.token_urlsafe(60))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass

    def reply(self, status, body, content_type="application/json"):
        data = (body if isinstance(body, str) else json.dumps(body)).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def bearer(self):
        auth = self.headers.get("Authorization", "")
        return auth[7:] if auth.startswith("Bearer ") and len(auth) > 7 else None

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length", 0) or 0)).decode()

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def route(self, method):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = [p for p in url.path.split("/") if p]
        body = self.body() if method == "POST" else ""
        target = self.headers.get("X-Amz-Target", "")
        if method == "POST" and target.startswith(("AmazonAthena.", "AWSGlue.")):
            return self.json_api(target, query, body)
        if query.get("Action") == "GetSessionToken":
            return self.sts(query)
        if parts[:2] == ["v2", "domains"] and len(parts) == 4 and parts[3] == "token-exchange" and method == "POST":
            return self.datazone_exchange()
        if parts[:2] == ["v2", "domains"] and len(parts) == 6 and parts[3] == "environments" and parts[5] == "credentials":
            return self.datazone_credentials()
        if parts == ["v1", "credentials"]:
            return self.pod_identity()
        if parts == ["token"] and method == "POST":
            return self.oauth_token(body)
        self.reply(404, {"__type": "UnknownOperationException", "message": "No such operation: " + method + " " + url.path})

    def sts_error(self, status, code, message):
        self.reply(status, "<ErrorResponse><Error><Type>Sender</Type><Code>%s</Code><Message>%s</Message></Error></ErrorResponse>"
                   % (code, message), "text/xml")

    def sts(self, query):
        if any(p not in query for p in SIGNATURE_PARAMS):
            return self.sts_error(403, "MissingAuthenticationToken", "Request is missing Authentication Token")
        try:
            duration = int(query.get("DurationSeconds", "43200"))
        except ValueError:
            return self.sts_error(400, "ValidationError", "DurationSeconds must be a number")
        if not 900 <= duration <= 129600:
            return self.sts_error(400, "ValidationError", "1 validation error detected: Value '%d' at 'durationSeconds' "
                                  "failed to satisfy constraint: Member must have value between 900 and 129600" % duration)
        if ("SerialNumber" in query) != ("TokenCode" in query):
            return self.sts_error(400, "ValidationError", "SerialNumber and TokenCode must be given together")
        key, secret, token = fresh_credentials()
        self.reply(200, "<GetSessionTokenResponse><GetSessionTokenResult><Credentials>"
                   "<AccessKeyId>%s</AccessKeyId><SecretAccessKey>%s</SecretAccessKey><SessionToken>%s</SessionToken>"
                   "<Expiration>%s</Expiration></Credentials></GetSessionTokenResult></GetSessionTokenResponse>"
                   % (key, secret, token, iso(time.time() + duration)), "text/xml")

    def datazone_exchange(self):
        if not self.bearer():
            return self.reply(401, {"__type": "UnauthorizedException", "message": "A bearer token is required."})
        self.reply(200, {"accessToken": secrets.token_urlsafe(40), "expiresIn": 3600})

    def datazone_credentials(self):
        if not self.bearer():
            return self.reply(401, {"__type": "UnauthorizedException", "message": "A bearer token is required."})
        key, secret, token = fresh_credentials()
        self.reply(200, {"accessKeyId": key, "secretAccessKey": secret, "sessionToken": token,
                         "expiration": int(time.time()) + 3600})

    def pod_identity(self):
        if not self.headers.get("Authorization"):
            return self.reply(401, {"message": "The authorization token is missing."})
        key, secret, token = fresh_credentials()
        self.reply(200, {"AccessKeyId": key, "SecretAccessKey": secret, "Token": token, "AccountId": "000000000000",
                         "Expiration": iso(time.time() + 3600)})

    def oauth_token(self, body):
        form = {k: v[0] for k, v in parse_qs(body).items()}
        if form.get("grant_type") != "client_credentials" or not form.get("client_id"):
            return self.reply(400, {"error": "invalid_client", "error_description": "A client id is required."})
        self.reply(200, {"access_token": secrets.token_urlsafe(40), "token_type": "Bearer", "expires_in": 3600})

    def json_api(self, target, query, body):
        if any(p not in query for p in SIGNATURE_PARAMS):
            return self.reply(403, {"__type": "MissingAuthenticationTokenException", "message": "Missing Authentication Token"})
        try:
            request = json.loads(body or "{}")
        except ValueError:
            return self.reply(400, {"__type": "SerializationException", "message": "The body is not JSON."})
        operation = target.split(".", 1)[1]
        handler = getattr(self, "op_" + operation, None)
        if handler is None:
            return self.reply(400, {"__type": "UnknownOperationException", "message": "Unknown operation " + operation})
        try:
            self.reply(200, handler(request))
        except ApiError as e:
            self.reply(400, {"__type": e.type, "message": e.message})

    def op_StartQueryExecution(self, request):
        text = request.get("QueryString")
        if not text:
            raise ApiError("InvalidRequestException", "QueryString is required.")
        location = request.get("ResultConfiguration", {}).get("OutputLocation")
        if not location:
            raise ApiError("InvalidRequestException", "No output location provided. An output location is required either "
                           "through the Workgroup result configuration setting or as an API input.")
        with LOCK:
            token = request.get("ClientRequestToken")
            if token in TOKENS:
                return {"QueryExecutionId": TOKENS[token]}
            query_id = str(uuid.uuid4())
            context = request.get("QueryExecutionContext", {})
            QUERIES[query_id] = {"query": text, "started": time.time(), "stopped": False,
                                 "output": location.rstrip("/") + "/" + query_id + ".csv",
                                 "workgroup": request.get("WorkGroup", "primary"),
                                 "failure": missing_table(text, context.get("Catalog", "AwsDataCatalog"),
                                                          context.get("Database", "default"))}
            if token:
                TOKENS[token] = query_id
        return {"QueryExecutionId": query_id}

    def query(self, request):
        found = QUERIES.get(request.get("QueryExecutionId"))
        if found is None:
            raise ApiError("InvalidRequestException", "QueryExecution %s was not found" % request.get("QueryExecutionId"))
        return found

    def op_GetQueryExecution(self, request):
        q = self.query(request)
        status = {"State": state(q), "SubmissionDateTime": q["started"]}
        if status["State"] == "FAILED":
            status["StateChangeReason"] = q["failure"]
        return {"QueryExecution": {"QueryExecutionId": request["QueryExecutionId"], "Query": q["query"], "Status": status,
                                   "WorkGroup": q["workgroup"], "ResultConfiguration": {"OutputLocation": q["output"]}}}

    def op_StopQueryExecution(self, request):
        q = self.query(request)
        with LOCK:
            if state(q) in ("QUEUED", "RUNNING"):
                q["stopped"] = True
        return {}

    def op_ListTableMetadata(self, request):
        tables = database(request.get("CatalogName"), request.get("DatabaseName"), "MetadataException")
        page, token = paged(tables, request)
        listed = []
        for t in page:
            parameters = dict(t.get("Parameters", {}))
            if t.get("StorageDescriptor", {}).get("Location"):
                parameters["location"] = t["StorageDescriptor"]["Location"]
            if t.get("Description"):
                parameters.setdefault("comment", t["Description"])
            listed.append({"Name": t["Name"], "TableType": t["TableType"], "Parameters": parameters,
                           "Columns": t.get("StorageDescriptor", {}).get("Columns", [])})
        return dict({"TableMetadataList": listed}, **token)

    def op_GetTables(self, request):
        tables = database("AwsDataCatalog", request.get("DatabaseName"), "EntityNotFoundException")
        page, token = paged(tables, request)
        return dict({"TableList": [dict(t, DatabaseName=request["DatabaseName"]) for t in page]}, **token)


class ApiError(Exception):
    def __init__(self, type_, message):
        super().__init__(message)
        self.type = type_
        self.message = message


def state(q):
    if q["stopped"]:
        return "CANCELLED"
    if time.time() - q["started"] < RUN_SECONDS:
        return "RUNNING"
    return "FAILED" if q["failure"] else "SUCCEEDED"


def find(mapping, name):
    for key in mapping:
        if key.lower() == (name or "").lower():
            return mapping[key]
    return None


def database(catalog_name, database_name, error_type):
    catalog = find(CATALOG, catalog_name)
    if catalog is None:
        raise ApiError(error_type, "Catalog %s not found." % catalog_name)
    tables = find(catalog, database_name)
    if tables is None:
        raise ApiError(error_type, "Database %s not found." % database_name)
    return tables


def paged(items, request):
    start = int(request.get("NextToken") or 0)
    size = int(request.get("MaxResults") or PAGE_SIZE)
    end = start + size
    return items[start:end], ({"NextToken": str(end)} if end < len(items) else {})


def missing_table(text, catalog, database_name):
    """The failure reason of a query that reads a table the catalog lacks, else None."""
    for match in re.finditer(r'\b(?:from|join)\s+([\w."]+)', text, re.IGNORECASE):
        parts = match.group(1).replace('"', "").split(".")
        names = [catalog, database_name][:3 - len(parts)] + parts
        tables = find(find(CATALOG, names[0]) or {}, names[1]) or []
        if not any(t["Name"].lower() == names[2].lower() for t in tables):
            return "TABLE_NOT_FOUND: line 1:%d: Table '%s' does not exist" % (match.start(1) + 1, ".".join(names).lower())
    return None


def main():
    global PAGE_SIZE
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    if len(sys.argv) > 2:
        PAGE_SIZE = int(sys.argv[2])
    server = ThreadingHTTPServer(("localhost", port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()

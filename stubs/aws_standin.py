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
A request that lacks what the real service requires (signature parameters, bearer token,
authorization token, client id) is refused.

Usage: python3 stubs/aws_standin.py [port]   (port 0 picks a free one; prints "listening on PORT")
"""
import json
import secrets
import sys
import time
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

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


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("localhost", port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
